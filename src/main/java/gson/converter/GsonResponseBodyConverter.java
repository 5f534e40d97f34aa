package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.k_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import q9.a_2;
import q9.b_2;

import vL.f_2;

final class GsonResponseBodyConverter<T> implements f_2<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  /**
   * Closes value on every path, including when parsing throws.
   */
  @Override public T a(ResponseBody value) throws IOException {
    a_2 jsonReader = gson.q(value.charStream());
    try {
      T result = adapter.b(jsonReader);
      // Anything but END_DOCUMENT here throws k_2, so a value followed by more content is
      // rejected.
      if (jsonReader.v1() != b_2.END_DOCUMENT) {
        throw new k_2("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
