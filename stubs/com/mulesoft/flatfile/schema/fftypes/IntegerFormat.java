// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.fftypes;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;

import java.util.Locale;

public interface IntegerFormat extends TypeFormat {

  @Override
  default GenericType genericType() {
    return GenericType.INTEGER;
  }

  record IntegerFormatImpl(int width, NumberSign sign, FillMode mode) implements IntegerFormat {
  }

  record IntegerPatternImpl(int width, FillMode mode, String pattern, Locale locale) implements IntegerFormat {
  }
}
