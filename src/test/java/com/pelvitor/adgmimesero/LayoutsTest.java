/*
 * Inflates every generated view binding found in the databinding folder on the test classpath,
 * calling each one's static inflate(LayoutInflater) by reflection. Failures are collected with
 * their causes, so one run reports every broken layout. The final count pins how many bindings
 * were inflated, so adding or removing a layout changes it.
 */
package com.pelvitor.adgmimesero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout that a binding class names inflates, and its binding finds every view it requires
 * (a binding throws when a required view is missing or of another class).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        File folder = new File(getClass().getResource("/com/pelvitor/adgmimesero/databinding").toURI());
        List<String> broken = new ArrayList<>();
        int count = 0;
        for (String file : folder.list()) {
            // Nested and other helper classes in the folder do not end in Binding.class and are
            // skipped.
            if (!file.endsWith("Binding.class")) continue;
            Class<?> binding = Class.forName("com.pelvitor.adgmimesero.databinding." + file.replace(".class", ""));
            try {
                ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertTrue(bound.getRoot() != null);
                count++;
            } catch (InvocationTargetException e) {
                broken.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(new ArrayList<String>(), broken);
        assertEquals(59, count);
    }
}
