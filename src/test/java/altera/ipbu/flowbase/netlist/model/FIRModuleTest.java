/*
 * Exercises the catalog entry and the module it creates as the design tool's interfaces reach
 * them: extension lookup, initial values, parameter reads and writes with change events,
 * validation and device family. Parameters are looked up by name, and a name the module does not
 * know is refused on both read and write.
 */
package altera.ipbu.flowbase.netlist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altera.entityinterfaces.IElementClass;
import com.altera.entityinterfaces.moduleext.IDeviceFamily;
import com.altera.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.altera.entityinterfaces.moduleext.IModuleSetInitialParameterValues;
import com.altera.entityinterfaces.moduleext.IModuleSetInitialParameterValues.EToolContext;
import com.altera.entityinterfaces.moduleext.ISetDeviceFamily;
import com.altera.entityinterfaces.moduleext.megawizard.IMegaWizard;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The catalog entry and its module as the design tool calls them. */
public class FIRModuleTest {
    @Test
    public void catalogEntryGivesAModuleWithItsExtensionsAndParameters() {
        FIRElementClass catalog = new FIRElementClass();
        assertEquals("fir_compiler", catalog.getName());
        assertEquals("8.1", catalog.getVersion().toString());
        // Extension lookups return the object itself for the interfaces it implements, while HDL
        // generation is handed to a TopLevel object.
        assertSame(catalog, catalog.getExtension(IElementClass.class));
        assertTrue(catalog.instanceHasExtension(ISetDeviceFamily.class));

        FIRModule module = catalog.newInstance();
        assertSame(module, module.getExtension(ISetDeviceFamily.class));
        assertTrue(module.hasExtension(IMegaWizard.class));
        assertSame(module, module.getExtension(IMegaWizard.class));
        assertTrue(module.getExtension(IModuleGenerateHDL.class) instanceof TopLevel);
        // Setting initial values in the MEGAWIZARD context records that context's name in
        // tool_context.
        module.getExtension(IModuleSetInitialParameterValues.class).setInitialParameterValues(EToolContext.MEGAWIZARD);
        assertEquals("MEGAWIZARD", module.getValueString("tool_context"));

        module.setValue("input_bit_width", 12);
        assertEquals("12", module.getValueString("input_bit_width"));
        final List<Object> changes = new ArrayList<Object>();
        module.addChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                changes.add(event.getNewValue());
            }
        });
        // Setting a value equal to the current 12 fires no event. Setting 14 fires one whose new
        // value is the Integer 14, not the string, so the list holds just 14.
        module.setValueString("input_bit_width", "12");
        module.setValueString("input_bit_width", "14");
        assertEquals(Arrays.<Object>asList(14), changes);
        assertTrue(module.validate(null));

        // The first call, made through the ISetDeviceFamily type, sets both device_family and
        // project_family. The second, with the module as the static type, changes only
        // device_family, so project_family stays at Cyclone III.
        module.getExtension(ISetDeviceFamily.class).setDeviceFamily(new IDeviceFamily() {
            public String getDisplayName() {
                return "Cyclone III";
            }
        });
        assertEquals("Cyclone III", module.getValueString("device_family"));
        assertEquals("Cyclone III", module.getValueString("project_family"));
        module.setDeviceFamily(new IDeviceFamily() {
            public String getDisplayName() {
                return "Stratix IV";
            }
        });
        assertEquals("Stratix IV", module.getValueString("device_family"));
        assertEquals("Cyclone III", module.getValueString("project_family"));
    }

    @Test
    public void unknownParameterIsRefused() {
        FIRModule module = new FIRElementClass().newInstance();
        try {
            // tap_count is not a module parameter: setValue throws IllegalArgumentException
            // calling it unknown, and getValueString throws the same type.
            module.setValue("tap_count", 7);
            fail("an unknown parameter was set");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("Unknown parameter"));
        }
        try {
            module.getValueString("tap_count");
            fail("an unknown parameter was read");
        } catch (IllegalArgumentException e) {
            // refused as setValue refuses it
        }
    }
}
