/*
 * Plugs Gson into Retrofit as the JSON converter for both request and response bodies. The factory
 * holds one Gson instance and, for each requested type, looks up a TypeAdapter once and wraps it
 * in a converter that shares that Gson. Request values are serialized to UTF-8 JSON in an
 * in-memory okio buffer and sent as an application/json body. Response bodies are parsed from
 * their character stream and closed even when parsing throws. Both directions run the JSON reader
 * or writer in lenient mode.
 */
package com.hrm.fyw.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
     * uses UTF-8.
     */
    public static GsonConverterFactory create() {
        // Uses a Gson with default settings, so no custom type adapters or naming policies apply.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON uses UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        // Fails fast here, since both converter types dereference the Gson on every call.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved once, when Retrofit asks for a converter for this type, and is
        // then reused for every response of that type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }


    public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        /** Content type of the written request body. */
        public final MediaType mediaType =
                MediaType.parse("application/json; charset=UTF-8");
        /** Charset used to encode the JSON. */
        public final Charset utf8Charset = Charset.forName("UTF-8");


        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            jsonWriter.setLenient(true);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter; without it,
            // characters still held in the writer would be missing from the bytes read on the next
            // line.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

    public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        /**
         * Closes the response body in the finally block, so the body is released whether the read
         * succeeds or the adapter throws.
         */
        @Override public T convert(ResponseBody value) throws IOException {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            jsonReader.setLenient(true);
            try {
                T result = adapter.read(jsonReader);
                return result;
            } finally {
                value.close();
            }
        }
    }

}
