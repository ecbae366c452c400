// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.fftypes;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;

import java.util.Locale;

public interface LocalDateTimeFormat extends TypeFormat {

  @Override
  default GenericType genericType() {
    return GenericType.DATETIME;
  }

  record LocalDateTimeFormatImpl(int width, FillMode mode) implements LocalDateTimeFormat {
  }

  record LocalDateTimePatternImpl(int width, FillMode mode, String pattern, Locale locale) implements LocalDateTimeFormat {
  }
}
