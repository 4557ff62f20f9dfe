package name.obtalix;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * Static helpers to find classes and call methods by name.
 */
public final class Reflection {

  private Reflection() {
  }

  /**
   * Finds the classes of a package and its subpackages wherever the class loader finds the
   * package: in directories and in jar files, whatever the working directory and build tool.
   *
   * @param classDirectory the compiled class directory (e.g. "bin/"); not needed, since the class
   *          loader knows where the classes are
   * @param packageName e.g. "name.obtalix"
   * @param includeNestedClasses whether nested and anonymous classes (names holding '$') are
   *          returned too
   * @return a new, mutable list
   */
  public static List<Class<?>> getClassesFromPackageIncludingSubpackages(String classDirectory, String packageName,
      boolean includeNestedClasses) {
    String path = packageName.replace('.', '/');
    Set<String> classNames = new LinkedHashSet<>();
    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    if (classLoader == null) {
      classLoader = Reflection.class.getClassLoader();
    }
    try {
      Enumeration<URL> resources = classLoader.getResources(path);
      for (URL url : Collections.list(resources)) {
        if (url.getProtocol().equals("file")) {
          addClassNames(new File(url.toURI()), packageName, classNames);
        } else if (url.getProtocol().equals("jar")) {
          for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
            String name = entry.getName();
            if (name.startsWith(path + "/") && name.endsWith(".class")) {
              classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
            }
          }
        }
      }
    } catch (IOException | URISyntaxException exception) {
      throw new IllegalStateException("Cannot list the classes of package " + packageName, exception);
    }
    List<Class<?>> classes = new ArrayList<>();
    for (String className : classNames) {
      if (includeNestedClasses || !className.contains("$")) {
        try {
          classes.add(Class.forName(className, false, classLoader));
        } catch (ClassNotFoundException exception) {
          throw new IllegalStateException("Cannot load class " + className, exception);
        }
      }
    }
    return classes;
  }

  private static void addClassNames(File directory, String packageName, Set<String> classNames) {
    File[] files = directory.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        addClassNames(file, packageName + "." + file.getName(), classNames);
      } else if (file.getName().endsWith(".class")) {
        classNames.add(packageName + "." + file.getName().substring(0, file.getName().length() - ".class".length()));
      }
    }
  }

  /**
   * True if subclass is a concrete class that extends or implements superclass and is not
   * superclass itself.
   */
  public static boolean isRealSubclassOf(Class<?> subclass, Class<?> superclass) {
    return subclass != superclass && superclass.isAssignableFrom(subclass) && !subclass.isInterface()
        && !Modifier.isAbstract(subclass.getModifiers());
  }

  /**
   * Calls a public static method without arguments.
   *
   * @return its result, or null if the class has no such method
   */
  public static Object callStaticMethod(Class<?> clazz, String methodName) {
    try {
      return clazz.getMethod(methodName).invoke(null);
    } catch (NoSuchMethodException | IllegalAccessException exception) {
      return null;
    } catch (InvocationTargetException exception) {
      throw new IllegalStateException("Calling " + clazz.getName() + "." + methodName + " failed", exception.getCause());
    }
  }

}
