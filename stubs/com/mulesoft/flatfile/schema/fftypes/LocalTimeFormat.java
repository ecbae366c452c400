// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.fftypes;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;

import java.util.Locale;

public interface LocalTimeFormat extends TypeFormat {

  @Override
  default GenericType genericType() {
    return GenericType.DATETIME;
  }

  record LocalTimeFormatImpl(int width, FillMode mode) implements LocalTimeFormat {
  }

  record LocalTimePatternImpl(int width, FillMode mode, String pattern, Locale locale) implements LocalTimeFormat {
  }
}
