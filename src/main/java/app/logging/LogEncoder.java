/*
 * Turns the current state of a LogSource into a byte payload. Callers may replace the LogConfig
 * with setConfig and add filters to the source. encodeToBytes then writes flags into the config,
 * applies the built config to the source, takes a snapshot and encodes it, as UTF-8 JSON for
 * format 0 or with a binary encoder for any other format.
 */
package app.logging;

import java.io.UnsupportedEncodingException;

public final class LogEncoder implements LogPayloadEncoder {
   private LogConfig config = new LogConfig();
   private final LogSource logSource;

   private LogEncoder(LogSource source, int variant) {
      this.logSource = source;
      LoggingRuntime.ensureReady();
   }

   public static LogPayloadEncoder create(LogSource source) {
      return new LogEncoder(source, 0);
   }

   @Override
   public LogPayloadEncoder setConfig(LogConfig newConfig) {
      this.config = newConfig;
      return this;
   }

   @Override
   public String getSourceName() {
      SourceInfo info = this.logSource.snapshot().getSourceInfo();
      String name;
      // A missing SourceInfo, or a null or empty name, yields the fallback "NA".
      if (info != null && !TextChecks.isNullOrEmpty(info.getName())) {
         name = com.google.android.gms.common.internal.Preconditions.checkNotNull(info.getName());
      } else {
         name = "NA";
      }

      return name;
   }

   @Override
   public LogPayloadEncoder addFilter(LogFilter filter) {
      this.logSource.addFilter(filter);
      return this;
   }

   @Override
   public byte[] encodeToBytes(int format, boolean flag) {
      LogConfig currentConfig = this.config;
      // only format 0 is encoded as text
      boolean textFormat = true;
      // format ^ 1 equals 1 only when format is 0. Format 1 gives 0 and format 2 gives 3, and both
      // clear the flag.
      if (1 != (format ^ 1)) {
         textFormat = false;
      }

      currentConfig.setTextFormat(textFormat);
      this.config.setExtraFlag(false);
      // The config is applied to the source before the snapshot below is taken.
      this.logSource.applyConfig(this.config.build());

      byte[] bytes;
      try {
         LoggingRuntime.ensureReady();
         if (format != 0) {
            LogSnapshot snapshot = this.logSource.snapshot();
            BinaryEncoderBuilder encoderBuilder = new BinaryEncoderBuilder();
            LogEncoderConfig.INSTANCE.configure(encoderBuilder);
            bytes = encoderBuilder.build().encode(snapshot);
         } else {
            LogSnapshot snapshot = this.logSource.snapshot();
            bytes = (new com.google.firebase.encoders.json.JsonDataEncoderBuilder()).configureWith(LogEncoderConfig.INSTANCE).ignoreNullValues(true).build().encode(snapshot).getBytes("utf-8");
         }
      } catch (UnsupportedEncodingException exception) {
         // getBytes with a charset name declares a checked exception, which is rethrown here as an
         // unchecked one.
         throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", exception);
      }

      return bytes;
   }
}
