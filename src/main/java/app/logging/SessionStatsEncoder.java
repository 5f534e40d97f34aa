package app.logging;

import java.io.IOException;

/**
 * Singleton holding five field descriptors, numbered 1 to 5 in declaration order.
 */
final class SessionStatsEncoder implements A8.d_2 {
   /**
    * Static initialisers run in textual order, so this runs before the block below assigns the
    * descriptors. The constructor reads none of them.
    */
   static final SessionStatsEncoder INSTANCE = new SessionStatsEncoder();
   private static final A8.c_2 durationMsDescriptor;
   private static final A8.c_2 handledErrorsDescriptor;
   private static final A8.c_2 partiallyHandledErrorsDescriptor;
   private static final A8.c_2 unhandledErrorsDescriptor;
   private static final A8.c_2 httpResponseCodeDescriptor;

   static {
      // Each name gets its own number: durationMs 1, handledErrors 2, partiallyHandledErrors 3,
      // unhandledErrors 4, httpResponseCode 5.
      A8.c_2.b_2 durationMsBuilder = A8.c_2.a("durationMs");
      FieldNumberBuilder durationMsNumber = new FieldNumberBuilder();
      durationMsNumber.setNumber(1);
      durationMsDescriptor = durationMsBuilder.b(durationMsNumber.build()).a();
      A8.c_2.b_2 handledErrorsBuilder = A8.c_2.a("handledErrors");
      FieldNumberBuilder handledErrorsNumber = new FieldNumberBuilder();
      handledErrorsNumber.setNumber(2);
      handledErrorsDescriptor = handledErrorsBuilder.b(handledErrorsNumber.build()).a();
      A8.c_2.b_2 partiallyHandledErrorsBuilder = A8.c_2.a("partiallyHandledErrors");
      FieldNumberBuilder partiallyHandledErrorsNumber = new FieldNumberBuilder();
      partiallyHandledErrorsNumber.setNumber(3);
      partiallyHandledErrorsDescriptor = partiallyHandledErrorsBuilder.b(partiallyHandledErrorsNumber.build()).a();
      A8.c_2.b_2 unhandledErrorsBuilder = A8.c_2.a("unhandledErrors");
      FieldNumberBuilder unhandledErrorsNumber = new FieldNumberBuilder();
      unhandledErrorsNumber.setNumber(4);
      unhandledErrorsDescriptor = unhandledErrorsBuilder.b(unhandledErrorsNumber.build()).a();
      A8.c_2.b_2 httpResponseCodeBuilder = A8.c_2.a("httpResponseCode");
      FieldNumberBuilder httpResponseCodeNumber = new FieldNumberBuilder();
      httpResponseCodeNumber.setNumber(5);
      httpResponseCodeDescriptor = httpResponseCodeBuilder.b(httpResponseCodeNumber.build()).a();
   }

   private SessionStatsEncoder() {
   }

   @Override
   public void a(Object stats, Object context) throws IOException {
      SessionStats sessionStats = (SessionStats) stats;
      A8.e_2 encoderContext = (A8.e_2) context;
      throw null;
   }
}
