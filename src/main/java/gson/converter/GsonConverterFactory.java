package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import vL.f_2;
import vL.u_2;

/**
 * A {@linkplain f_2.a_2 converter factory} which uses Gson to serialize objects to JSON
 * request bodies, and deserialize JSON response bodies.
 */
public final class GsonConverterFactory extends f_2.a_2 {
  /**
   * Uses a Gson built with default settings.
   */
  public static GsonConverterFactory createDefault() {
    return create(new Gson());
  }

  /**
   * Rejects null up front, so every converter made later holds a non-null gson.
   */
  public static GsonConverterFactory create(Gson gson) {
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    return new GsonConverterFactory(gson);
  }

  private final Gson gson;

  private GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public f_2<?, RequestBody> c(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      u_2 retrofit
  ) {
    // The annotation arrays and the u_2 argument are ignored; each call builds a new converter for
    // the given type.
    TypeAdapter<?> adapter = gson.n(p9.a_2.b(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override public f_2<ResponseBody, ?> d(
      Type type, Annotation[] annotations, u_2 retrofit
  ) {
    TypeAdapter<?> adapter = gson.n(p9.a_2.b(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
