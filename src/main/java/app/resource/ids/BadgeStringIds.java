/*
 * Holds one int identifier, set in the static block, not inline.
 */
package app.resource.ids;

public final class BadgeStringIds {
    public static final int mtrl_badge_content_description;

    static {
        mtrl_badge_content_description = 2131558400;
    }
}
