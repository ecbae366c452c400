// Stand-in for an outside library.
package com.mulesoft.flatfile.lexical.formats;

import com.mulesoft.flatfile.lexical.TypeFormat;
import com.mulesoft.flatfile.lexical.TypeFormatConstants.GenericType;

public record GeneralStringFormat(int maxLength) implements TypeFormat {

  @Override
  public GenericType genericType() {
    return GenericType.STRING;
  }
}
