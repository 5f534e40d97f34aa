/*
 * Firebase ObjectEncoder singleton for ErrorEvent values that describes two fields: eventType with
 * field number 1 and errorCode with field number 2. The descriptors are built once in the static
 * block. encode receives the event and an ObjectEncoderContext as untyped arguments and casts
 * them.
 */
package app.logging;

import java.io.IOException;

final class ErrorEventEncoder implements com.google.firebase.encoders.ObjectEncoder {
   private static final com.google.firebase.encoders.FieldDescriptor eventTypeDescriptor;
   private static final com.google.firebase.encoders.FieldDescriptor errorCodeDescriptor;
   static final ErrorEventEncoder INSTANCE;

   static {
      // INSTANCE is assigned before the descriptors are built. The private constructor reads no
      // static state, so this order causes no problem.
      INSTANCE = new ErrorEventEncoder();
      com.google.firebase.encoders.FieldDescriptor.Builder eventTypeBuilder = com.google.firebase.encoders.FieldDescriptor.builder("eventType");
      FieldNumberBuilder eventTypeNumber = new FieldNumberBuilder();
      eventTypeNumber.setNumber(1);
      eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeNumber.build()).build();
      com.google.firebase.encoders.FieldDescriptor.Builder errorCodeBuilder = com.google.firebase.encoders.FieldDescriptor.builder("errorCode");
      FieldNumberBuilder errorCodeNumber = new FieldNumberBuilder();
      errorCodeNumber.setNumber(2);
      errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeNumber.build()).build();
   }

   private ErrorEventEncoder() {
   }

   @Override
   public void encode(Object event, Object context) throws IOException {
      ErrorEvent errorEvent = (ErrorEvent) event;
      com.google.firebase.encoders.ObjectEncoderContext encoderContext = (com.google.firebase.encoders.ObjectEncoderContext) context;
      throw null;
   }
}
