// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.fftypes;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;

public interface BooleanFormat extends TypeFormat {

  @Override
  default GenericType genericType() {
    return GenericType.BOOLEAN;
  }

  record BooleanFormatImpl(int width, String t, String f, boolean caseSensitive, FillMode mode) implements BooleanFormat {
  }
}
