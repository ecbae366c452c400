// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

public final class Copybook$ extends EdiForm {

  public static final Copybook$ MODULE$ = new Copybook$();

  private Copybook$() {
    super("COPYBOOK");
  }
}
