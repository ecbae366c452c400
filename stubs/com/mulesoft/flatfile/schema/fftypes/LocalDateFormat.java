// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.fftypes;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;

import java.util.Locale;

public interface LocalDateFormat extends TypeFormat {

  @Override
  default GenericType genericType() {
    return GenericType.DATE;
  }

  record LocalDateFormatImpl(int width, FillMode mode) implements LocalDateFormat {
  }

  record LocalDatePatternImpl(int width, FillMode mode, String pattern, Locale locale) implements LocalDateFormat {
  }
}
