// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

public class EdiForm {

  private final String text;

  public EdiForm(String text) {
    this.text = text;
  }

  public String text() {
    return text;
  }
}
