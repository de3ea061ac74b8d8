/*
 * Integer page IDs, zero through five, one per app page.
 */
package com.peldavan.tv.constant;

public interface ConstantUtils {
    int PAGE_FRAMEWORK = 0;
    int PAGE_MY_COURSE = 1;
    int PAGE_DISCOVER = 2;
    int PAGE_CLASSIC = 3;
    int PAGE_KNOWLEDGE_POINT = 4;
    int PAGE_ACADEMY = 5;
}
