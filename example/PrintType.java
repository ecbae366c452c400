/*
 * Loads one type of the schema named by the first argument, picked by the optional identifier and
 * alias, and prints it as an indented tree. print writes a line for the type and one per
 * annotation, then recurses into object fields and array items with two more spaces of indent.
 */
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

import org.mule.metadata.api.annotation.TypeAnnotation;
import org.mule.metadata.api.model.*;
import org.mule.metadata.api.model.MetadataType.*;
import org.mule.metadata.flatfile.FlatfileTypeLoader;

/**
 * Loads a structure or segment of a flat-file schema and prints its type as a tree.
 * Usage: java -cp CLASSPATH example/PrintType.java SCHEMA [IDENTIFIER [ALIAS]]
 */
public class PrintType
{
  public static void main(String[] args) throws Exception
  {
    try
    {
      MetadataType type = new FlatfileTypeLoader(args[0]).load(args.length > 1 ? args[1] : null, args.length > 2 ? args[2] : null).get();
      // The root is keyed by the format's name; fields below it by their key, and array items by
      // "item".
      print(type.getMetadataFormat().name(), type, "");
    }
    catch (IllegalArgumentException e)
    {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  private static void print(String key, MetadataType type, String indent) throws Exception
  {
    // StringType gives "string", DateTimeType "date-time"
    String kind = type.getClass().getSimpleName().replaceAll("Type$", "").replaceAll("(?<=.)(?=[A-Z])", "-");
    System.out.println(indent + key + ": " + kind.toLowerCase());
    for (TypeAnnotation annotation : type.getAnnotations())
    {
      StringBuilder line = new StringBuilder(indent + "  @" + annotation.getName());
      Method[] getters = annotation.getClass().getMethods();
      // getMethods returns the methods in no fixed order, so sorting them by name keeps the
      // printed key=value pairs stable.
      Arrays.sort(getters, Comparator.comparing(Method::getName));
      for (Method getter : getters)
      {
        String name = getter.getName();
        // Only no-argument getters other than getName and getClass are invoked, and null results
        // are skipped; getValue, for example, prints as value=.
        Object value = !name.matches("get(?!Name$|Class$).+") || getter.getParameterCount() > 0 ? null : getter.invoke(annotation);
        if (value != null)
          line.append(' ').append(Character.toLowerCase(name.charAt(3))).append(name.substring(4)).append('=').append(value);
      }
      System.out.println(line);
    }
    if (type instanceof ObjectType object)
      for (var field : object.getFields().entrySet())
        print(field.getKey(), field.getValue(), indent + "  ");
    if (type instanceof ArrayType array)
      print("item", array.getType(), indent + "  ");
  }
}
