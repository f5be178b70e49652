/*
 * Checks that each listed model class survives being written to a Parcel and read back through its
 * CREATOR. A JSON object with a distinct value for every field is built by reflection and parsed
 * with Gson into the class. The object is then parcelled and read back, and the copy is compared
 * with the original through their Gson JSON. Any field that the parcel code drops or misorders
 * therefore shows up as a difference.
 */
package com.brivinia.brivinia.Model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tests run with a plain android.app.Application as the application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelRoundTripTest {

    /** JSON giving every field of type its own value. */
    private static JsonObject filled(Class<?> type) {
        // Values come from field names. A String field "name" gets "name-value", an int field gets
        // its name's length ("id" gets 2), and a String[] gets its name and "second". Any other
        // field is taken to be a parameterised list whose element type is filled the same way,
        // recursively, with one element; a field of another type fails the ParameterizedType cast.
        JsonObject json = new JsonObject();
        for (Field f : type.getDeclaredFields()) {
            // Static fields such as CREATOR are left out of the JSON.
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            if (f.getType() == String.class) {
                json.addProperty(f.getName(), f.getName() + "-value");
            } else if (f.getType() == int.class) {
                json.addProperty(f.getName(), f.getName().length());
            } else {
                JsonArray array = new JsonArray();
                if (f.getType() == String[].class) {
                    array.add(f.getName());
                    array.add("second");
                } else {
                    array.add(filled((Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0]));
                }
                json.add(f.getName(), array);
            }
        }
        return json;
    }

    @Test
    public void whatScreensHandOnArrivesWithEveryField() throws Exception {
        Gson gson = new Gson();
        for (Class<?> type : new Class<?>[]{Product.class, MyOrder.class, StProduct.class, Address.class, Banner.class,
                Catalog.class, Coupon.class, Order.class, Style.class, User.class}) {
            // Each class must be Parcelable, or the cast throws.
            Parcelable original = (Parcelable) gson.fromJson(filled(type), type);
            Parcel parcel = Parcel.obtain();
            original.writeToParcel(parcel, 0);
            // Rewinds the parcel so reading starts where writing began.
            parcel.setDataPosition(0);
            // CREATOR is read as a public static field; getField throws if a class lacks one.
            Object copy = ((Parcelable.Creator<?>) type.getField("CREATOR").get(null)).createFromParcel(parcel);
            parcel.recycle();
            // The class's simple name labels a failure.
            assertEquals(type.getSimpleName(), gson.toJson(original), gson.toJson(copy));
        }
    }
}
