/*
 * Supplies method entries from a fixed descriptor array. Each getMethods call builds a new array
 * with one entry per descriptor, in the same order, through the inherited createMethod.
 */
package unnamed;

public class DescriptorArrayLoader extends AbstractMethodInfoProvider {

  public final MethodDescriptor[] descriptors;

  public DescriptorArrayLoader(Class<?> clazz, boolean checkSuperclass, MethodDescriptor[] descriptors) {
    super(clazz, null, checkSuperclass);
    this.descriptors = descriptors;
  }

  @Override
  public synchronized MethodEntry[] getMethods() {
    final int length = descriptors.length;
    MethodEntry[] entries = new MethodEntry[length];

    // An empty descriptor array gives an empty result.
    for (int i = 0; i < length; i++) {
      MethodDescriptor params = descriptors[i];
      entries[i] =
          createMethod(params.methodName, params.paramType, params.mode, params.priority, params.sticky);
    }
    return entries;
  }

}
