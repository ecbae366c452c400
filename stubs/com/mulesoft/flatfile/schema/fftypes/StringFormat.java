// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.fftypes;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.*;

public interface StringFormat extends TypeFormat {

  @Override
  default GenericType genericType() {
    return GenericType.STRING;
  }

  record StringFormatImpl(int width, FillMode mode) implements StringFormat {
  }
}
