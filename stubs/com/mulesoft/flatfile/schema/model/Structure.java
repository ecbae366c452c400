// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.model;

import java.util.List;

public record Structure(String id, String name, List<Component> components) {
}
