// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

public record EdiVersion(EdiForm ediForm) {
}
