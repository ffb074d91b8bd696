/*
 * Robolectric tests of small model pieces, each building its own objects: ApkVersionResponse's
 * value equality and Parcel round trip, StoreViewModel's factory and clearing through a
 * ViewModelStore, the MutableCreationExtras copy constructor, ViewModelInitializer's creating
 * function, and the addSuppressed lookup in SuppressedMethods.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.viewmodel.MutableCreationExtras;
import app.viewmodel.ViewModelInitializer;

import ir.tortator.webapp.model.ApkVersionResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import suppress.SuppressedMethods;

@RunWith(RobolectricTestRunner.class)
public class ViewModelJobsTest {
    @Test
    public void apkVersionResponseEqualityAndParcel() {
        ApkVersionResponse a = new ApkVersionResponse(true, 5, "b", "d", "1.0");
        ApkVersionResponse b = new ApkVersionResponse(true, 5, "b", "d", "1.0");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new ApkVersionResponse(true, 5, "b", "d", "1.1"));
        // With every field but the fourth null, writing and reading back must still give an equal
        // object, so nulls survive the parcel.
        ApkVersionResponse nulls = new ApkVersionResponse(null, null, null, "d", null);
        Parcel parcel = Parcel.obtain();
        nulls.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding to 0 the read would start past
        // the data.
        parcel.setDataPosition(0);
        assertEquals(nulls, ApkVersionResponse.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void factoryCreatesStoreViewModelAndStoreClearRunsOnCleared() {
        ViewModelStore store = new ViewModelStore();
        // The provider creates StoreViewModel through StoreViewModel.factory only when the store
        // lacks one, so the second get returns the same instance.
        ViewModelProvider provider = new ViewModelProvider(() -> store, StoreViewModel.factory);
        StoreViewModel model = provider.get(StoreViewModel.class);
        assertSame(model, provider.get(StoreViewModel.class));
        // The map's raw arrays are filled by hand so it looks like it holds one entry.
        model.map.values = new Object[] {"x"};
        model.map.size = 1;
        // onCleared fails on a non-empty map, which shows clear() runs it.
        assertThrows(NullPointerException.class, store::clear);
        // With size back to 0 a second clear() succeeds and empties the store, so the next get
        // must build a new model.
        model.map.size = 0;
        store.clear();
        assertNotSame(model, provider.get(StoreViewModel.class));
        // Asking for plain ViewModel must make the factory throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> provider.get(ViewModel.class));
    }

    @Test
    public void creationExtrasCopyOnceAndInitializerCreatesModel() {
        MutableCreationExtras source = new MutableCreationExtras(0);
        assertTrue(source.map.isEmpty());
        source.map.put("a", 1);
        // The copy takes the source's entries when built; the later put of "b" into the source
        // must not show up in it.
        MutableCreationExtras copy = new MutableCreationExtras(source);
        source.map.put("b", 2);
        assertEquals(Map.of("a", 1), copy.map);
        // The initializer's function receives the extras and returns a new StoreViewModel.
        Object model = new ViewModelInitializer(StoreViewModel.class).initializer.invoke(copy);
        assertTrue(model instanceof StoreViewModel);
    }

    @Test
    public void addSuppressedIsFound() throws Exception {
        // The lookup must resolve to Throwable's own addSuppressed(Throwable), compared with
        // equals.
        assertEquals(Throwable.class.getMethod("addSuppressed", Throwable.class), SuppressedMethods.addSuppressedMethod);
    }
}
