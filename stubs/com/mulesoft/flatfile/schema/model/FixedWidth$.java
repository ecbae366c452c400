// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

public final class FixedWidth$ extends EdiForm {

  public static final FixedWidth$ MODULE$ = new FixedWidth$();

  private FixedWidth$() {
    super("FIXEDWIDTH");
  }
}
