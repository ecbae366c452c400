// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.fftypes;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;

import java.util.Locale;

public interface DecimalFormat extends TypeFormat {

  @Override
  default GenericType genericType() {
    return GenericType.REAL;
  }

  record DecimalFormatImpl(int width, NumberSign sign, FillMode mode) implements DecimalFormat {
  }

  record DecimalImplicitImpl(int width, int impl, NumberSign sign, FillMode mode) implements DecimalFormat {
  }

  record DecimalPatternImpl(int width, FillMode mode, String pattern, Locale locale) implements DecimalFormat {
  }
}
