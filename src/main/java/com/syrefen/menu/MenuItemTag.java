/*
 * Declares no members; a class implements it purely to carry the tag.
 */
package com.syrefen.menu;

public interface MenuItemTag {
}
