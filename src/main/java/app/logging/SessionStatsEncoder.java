/*
 * Firebase ObjectEncoder singleton for SessionStats values that describes five named fields with
 * field numbers 1 to 5: durationMs, handledErrors, partiallyHandledErrors, unhandledErrors and
 * httpResponseCode. The static block builds each descriptor once by attaching a number property
 * from FieldNumberBuilder to a named FieldDescriptor builder. encode receives the stats object and
 * an ObjectEncoderContext as untyped arguments and casts them.
 */
package app.logging;

import java.io.IOException;

final class SessionStatsEncoder implements com.google.firebase.encoders.ObjectEncoder {
   /**
    * Static initializers run in textual order, so this is set before the static block runs. The
    * private constructor touches no descriptor, so the order does not matter here.
    */
   static final SessionStatsEncoder INSTANCE = new SessionStatsEncoder();
   private static final com.google.firebase.encoders.FieldDescriptor durationMsDescriptor;
   private static final com.google.firebase.encoders.FieldDescriptor handledErrorsDescriptor;
   private static final com.google.firebase.encoders.FieldDescriptor partiallyHandledErrorsDescriptor;
   private static final com.google.firebase.encoders.FieldDescriptor unhandledErrorsDescriptor;
   private static final com.google.firebase.encoders.FieldDescriptor httpResponseCodeDescriptor;

   static {
      // Each field gets its own FieldNumberBuilder instance; durationMs takes number 1.
      com.google.firebase.encoders.FieldDescriptor.Builder durationMsBuilder = com.google.firebase.encoders.FieldDescriptor.builder("durationMs");
      FieldNumberBuilder durationMsNumber = new FieldNumberBuilder();
      durationMsNumber.setNumber(1);
      durationMsDescriptor = durationMsBuilder.withProperty(durationMsNumber.build()).build();
      // The three error counters follow as numbers 2, 3 and 4, in the same order as their field
      // declarations.
      com.google.firebase.encoders.FieldDescriptor.Builder handledErrorsBuilder = com.google.firebase.encoders.FieldDescriptor.builder("handledErrors");
      FieldNumberBuilder handledErrorsNumber = new FieldNumberBuilder();
      handledErrorsNumber.setNumber(2);
      handledErrorsDescriptor = handledErrorsBuilder.withProperty(handledErrorsNumber.build()).build();
      com.google.firebase.encoders.FieldDescriptor.Builder partiallyHandledErrorsBuilder = com.google.firebase.encoders.FieldDescriptor.builder("partiallyHandledErrors");
      FieldNumberBuilder partiallyHandledErrorsNumber = new FieldNumberBuilder();
      partiallyHandledErrorsNumber.setNumber(3);
      partiallyHandledErrorsDescriptor = partiallyHandledErrorsBuilder.withProperty(partiallyHandledErrorsNumber.build()).build();
      com.google.firebase.encoders.FieldDescriptor.Builder unhandledErrorsBuilder = com.google.firebase.encoders.FieldDescriptor.builder("unhandledErrors");
      FieldNumberBuilder unhandledErrorsNumber = new FieldNumberBuilder();
      unhandledErrorsNumber.setNumber(4);
      unhandledErrorsDescriptor = unhandledErrorsBuilder.withProperty(unhandledErrorsNumber.build()).build();
      // httpResponseCode completes the set with number 5.
      com.google.firebase.encoders.FieldDescriptor.Builder httpResponseCodeBuilder = com.google.firebase.encoders.FieldDescriptor.builder("httpResponseCode");
      FieldNumberBuilder httpResponseCodeNumber = new FieldNumberBuilder();
      httpResponseCodeNumber.setNumber(5);
      httpResponseCodeDescriptor = httpResponseCodeBuilder.withProperty(httpResponseCodeNumber.build()).build();
   }

   private SessionStatsEncoder() {
   }

   @Override
   public void encode(Object stats, Object context) throws IOException {
      // An argument that is not a SessionStats throws ClassCastException here.
      SessionStats sessionStats = (SessionStats) stats;
      com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) context;
      throw null;
   }
}
