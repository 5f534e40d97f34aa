package app.logging;

import java.io.IOException;

/**
 * Singleton holding descriptors for eventType (field 1) and errorCode (field 2).
 */
final class ErrorEventEncoder implements A8.d_2 {
   private static final A8.c_2 eventTypeDescriptor;
   private static final A8.c_2 errorCodeDescriptor;
   static final ErrorEventEncoder INSTANCE;

   static {
      // Assigned first, though its constructor reads no descriptor fields.
      INSTANCE = new ErrorEventEncoder();
      A8.c_2.b_2 eventTypeBuilder = A8.c_2.a("eventType");
      FieldNumberBuilder eventTypeNumber = new FieldNumberBuilder();
      eventTypeNumber.setNumber(1);
      eventTypeDescriptor = eventTypeBuilder.b(eventTypeNumber.build()).a();
      A8.c_2.b_2 errorCodeBuilder = A8.c_2.a("errorCode");
      FieldNumberBuilder errorCodeNumber = new FieldNumberBuilder();
      errorCodeNumber.setNumber(2);
      errorCodeDescriptor = errorCodeBuilder.b(errorCodeNumber.build()).a();
   }

   private ErrorEventEncoder() {
   }

   @Override
   public void a(Object event, Object context) throws IOException {
      ErrorEvent errorEvent = (ErrorEvent) event;
      A8.e_2 encoderContext = (A8.e_2) context;
      throw null;
   }
}
