// Stand-in for an outside library.
package com.mulesoft.flatfile.schema.yaml;

import com.mulesoft.flatfile.schema.yaml.YamlReader.InputSource;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class YamlReader$ {

  public static final YamlReader$ MODULE$ = new YamlReader$();

  private YamlReader$() {
  }

  /**
   * Opens the path as a file, else as a class-path resource.
   */
  public InputSource findSchema(String path) {
    InputStream input;
    try {
      input = new FileInputStream(path);
    } catch (FileNotFoundException e) {
      input = YamlReader$.class.getClassLoader().getResourceAsStream(path);
      if (input == null) {
        throw new IllegalArgumentException("Schema " + path + " not found as a file or a class-path resource");
      }
    }
    return new InputSource(input, new String[0]);
  }
}
