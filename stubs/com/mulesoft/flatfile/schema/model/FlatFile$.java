// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

public final class FlatFile$ extends EdiForm {

  public static final FlatFile$ MODULE$ = new FlatFile$();

  private FlatFile$() {
    super("FLATFILE");
  }
}
