// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

import java.util.stream.Stream;

/**
 * The default converter: a known text gives its form, any other a plain form of that text.
 */
public final class EdiForm$ implements EdiFormConverter {

  public static final EdiForm$ MODULE$ = new EdiForm$();

  private EdiForm$() {
  }

  @Override
  public EdiForm convert(String text) {
    return Stream.of(FlatFile$.MODULE$, FixedWidth$.MODULE$, Copybook$.MODULE$).filter(form -> form.text().equals(text))
        .findFirst().orElseGet(() -> new EdiForm(text));
  }
}
