/*
 * Catalog entry for the FIR compiler component. It supplies fixed identity data (name, display
 * name, description, version, author tag and one category) and creates FIRModule instances bound
 * to this class. Extension queries go through getExtension, which answers with this object or one
 * of two optional info objects, depending on the requested type.
 */
package altera.ipbu.flowbase.netlist.model;

import com.altera.entityinterfaces.IElementClass;
import com.altera.entityinterfaces.IModule;
import com.altera.entityinterfaces.elementclassext.IElementClassCoreInfo;
import com.altera.entityinterfaces.elementclassext.IElementClassDocumentationInfo;
import com.altera.librarianinterfaces.ECatalogCardTag;
import com.altera.librarianinterfaces.IVersion;
import com.altera.sopcmodel.util.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class FIRElementClass implements IElementClass {
    private String name = "fir_compiler";
    private String displayName = "FIR_COMPILER";
    private String description = "This is Acme FIR Compiler";
    private IVersion version = Version.create("8.1");
    private String author = "Acme Inc.";
    private IElementClassCoreInfo elementClassCoreInfo = null;
    private IElementClassDocumentationInfo elementClassDocumentationInfo = null;

    public FIRElementClass() {
        FIRElementClass.class.getClassLoader();
    }

    public FIRModule newInstance() {
        // Each call creates a new module, and instanceHasExtension calls this too, so every such
        // check builds a module that is not kept.
        return new FIRModule(this);
    }

    public Class<?> getSubtype() {
        return IModule.class;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public IVersion getVersion() {
        return version;
    }

    public void setVersion(String v) {
        version = Version.create(v);
    }

    public String getDescription() {
        return description;
    }

    public Collection<String> getCategories() {
        Collection cCategories;

        // A new list is built on each call, so callers may change it without affecting later
        // results.
        cCategories = new ArrayList();
        cCategories.add("Interfaces");
        return cCategories;
    }

    public String getAuthorship() {
        return null;
    }

    public Collection getParameterStatics() {
        return null;
    }

    public Collection<File> getSourceFiles() {
        return null;
    }

    public boolean instanceHasExtension(Class clazz) {
        if (clazz.isInstance(newInstance())) return true;
        else return false;
    }

    public boolean hasExtension(Class clazz) {
        Object o = getExtension(clazz);
        return o != null;
    }

    public <T> T getExtension(Class<T> clazz) {
        // isAssignableFrom is tested on the requested type, so IElementClass and any of its
        // supertypes, Object included, return this. Each info object is returned only when its
        // field is non-null; otherwise the result is null.
        if (clazz.isAssignableFrom(IElementClass.class)) {
            return (T) this;
        } else if (clazz.isAssignableFrom(IElementClassCoreInfo.class) && elementClassCoreInfo != null) {
            return (T) elementClassCoreInfo;
        } else if (clazz.isAssignableFrom(IElementClassDocumentationInfo.class) && elementClassDocumentationInfo != null) {
            return (T) elementClassDocumentationInfo;
        }
        return null;
    }

    public <X> X getObject(Class<X> type) {
        // Unchecked cast: this object is returned whatever type is requested.
        return (X) this;
    }

    public Class getType() {
        return IElementClass.class;
    }

    public String getTag(ECatalogCardTag key) {
        // Only AUTHORSHIP yields a value, the author field; every other tag gives null.
        switch (key) {
            case AUTHORSHIP:
                return author;
            default:
                return null;
        }
    }
}
