// Stand-in for an outside library.
package com.mulesoft.flatfile.lexical;

import com.mulesoft.flatfile.lexical.TypeFormatConstants.GenericType;

public interface TypeFormat {

  GenericType genericType();
}
