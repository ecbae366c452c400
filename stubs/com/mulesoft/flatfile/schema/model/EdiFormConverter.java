// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

public interface EdiFormConverter {

  EdiForm convert(String text);
}
