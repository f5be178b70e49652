/*
 * Gives Gson the full generic type List<Designer> through getType(); the owner field is only
 * stored.
 */
package com.brivinia.brivinia.attention;

import com.brivinia.brivinia.Model.Designer;

import java.util.List;

class DesignerTypeToken extends
        com.google.gson.reflect.TypeToken<List<Designer>> {
    final DesignerResponseHandler owner;

    DesignerTypeToken (DesignerResponseHandler owner) {
        this.owner = owner;
    }
}
