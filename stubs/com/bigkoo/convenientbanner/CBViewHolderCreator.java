// Stand-in for the ConvenientBanner library's page-holder factory (com.bigkoo.convenientbanner),
// which no registry serves; UIBase.ConvenientBanner calls it once for each page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator {
    Object createHolder();
}
