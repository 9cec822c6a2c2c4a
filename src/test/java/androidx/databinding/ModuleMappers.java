package androidx.databinding;

/**
 * Test access to the mapper that DataBindingUtil asks: adds a module's mapper to it, as the app's
 * generated mapper does for the modules it lists.
 */
public final class ModuleMappers {
    private ModuleMappers() {
    }

    public static void add(DataBinderMapper mapper) {
        // Call this before any binding of the module's layouts is inflated.
        DataBindingUtil.sMapper.addMapper(mapper);
    }
}
