// Stand-in for an outside library.
package com.mulesoft.flatfile.lexical;

public interface TypeFormatConstants {

  enum FillMode { LEFT, RIGHT, NONE, ZEROES }

  enum GenericType { STRING, INTEGER, REAL, BOOLEAN, DATE, DATETIME }

  enum NumberSign { UNSIGNED, NEGATIVE_ONLY, OPTIONAL, ALWAYS_LEFT, ALWAYS_RIGHT }
}
