/*
 * Holds the layout settings of one flat file field as a type annotation: width plus optional
 * alignment, number sign, zero fill, pattern, locale, implied decimal digits, case sensitivity and
 * the text for true and false. Width comes from the constructor or setWidth, and every other value
 * starts null. Each other value is set through a with method that assigns the field and returns
 * the same instance, so calls chain on one object. The getters return null for any value never
 * set.
 */
package org.mule.metadata.flatfile;

import org.mule.metadata.api.annotation.TypeAnnotation;

/**
 * TypeAnnotation to add complementary information regarding the format
 * where the flat file schema definition comes from.
 *
 */
public class FieldFormatAnnotation implements TypeAnnotation {

  //Format for string, date and numbers
  private Integer width;
  private String align;
  //Format for numbers
  private String numberSign;
  /**
   * Boxed types here and below let null mean the schema gave no value, which is different from
   * false or zero.
   */
  private Boolean fillWithZeroes;
  private String pattern;
  private String locale;
  //Specific for decimals
  private Integer impliedDecimalDigits;
  //Specific for booleans
  private Boolean caseSensitive;
  private String trueRepresentation;
  private String falseRepresentation;

  /**
   * Only width is required up front, and it may itself be null because the constructor does no
   * check.
   */
  public FieldFormatAnnotation(Integer width) {
    this.width = width;
  }

  public Integer getWidth() {
    return width;
  }

  public void setWidth(Integer width) {
    this.width = width;
  }

  public String getAlign() {
    return align;
  }

  public String getNumberSign() {
    return numberSign;
  }

  public Boolean getFillWithZeroes() {
    return fillWithZeroes;
  }

  public String getPattern() {
    return pattern;
  }

  public String getLocale() {
    return locale;
  }

  public Integer getImpliedDecimalDigits() {
    return impliedDecimalDigits;
  }

  public Boolean getCaseSensitive() {
    return caseSensitive;
  }

  public String getTrueRepresentation() {
    return trueRepresentation;
  }

  public String getFalseRepresentation() {
    return falseRepresentation;
  }

  /**
   * This changes this instance rather than returning a copy, so every holder of the same
   * annotation sees the new value.
   */
  public FieldFormatAnnotation withAlign(String align) {
    this.align = align;
    return this;
  }

  public FieldFormatAnnotation withNumberSign(String numberSign) {
    this.numberSign = numberSign;
    return this;
  }

  public FieldFormatAnnotation withFillWithZeroes(Boolean fillWithZeroes) {
    this.fillWithZeroes = fillWithZeroes;
    return this;
  }

  public FieldFormatAnnotation withPattern(String pattern) {
    this.pattern = pattern;
    return this;
  }

  public FieldFormatAnnotation withLocale(String locale) {
    this.locale = locale;
    return this;
  }

  public FieldFormatAnnotation withImpliedDecimalDigits(Integer impliedDecimalDigits) {
    this.impliedDecimalDigits = impliedDecimalDigits;
    return this;
  }

  public FieldFormatAnnotation withCaseSensitive(Boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
    return this;
  }

  public FieldFormatAnnotation withTrueRepresentation(String trueRepresentation) {
    this.trueRepresentation = trueRepresentation;
    return this;
  }

  public FieldFormatAnnotation withFalseRepresentation(String falseRepresentation) {
    this.falseRepresentation = falseRepresentation;
    return this;
  }

  @Override
  public String getName() {
    // The name is the runtime simple class name, so a subclass would report its own name.
    return this.getClass().getSimpleName();
  }
}
