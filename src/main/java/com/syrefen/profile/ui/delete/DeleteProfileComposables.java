/*
 * Builds three a_2 wrappers once at class load, each with its own fixed key and false. One wraps
 * the DeleteProfileContent singleton; the others wrap the TITLE and BUTTON constants of
 * TextButtonContent.
 */
package com.syrefen.profile.ui.delete;

public abstract class DeleteProfileComposables {
   public static final androidx.compose.runtime.internal.a_2 deleteContent;
   public static final androidx.compose.runtime.internal.a_2 deleteTitle;
   public static final androidx.compose.runtime.internal.a_2 deleteButton;

   static {
      DeleteProfileContent content = DeleteProfileContent.INSTANCE;
      deleteContent = new androidx.compose.runtime.internal.a_2(-1841726444, content, false);
      TextButtonContent title = TextButtonContent.TITLE;
      deleteTitle = new androidx.compose.runtime.internal.a_2(2137814643, title, false);
      TextButtonContent button = TextButtonContent.BUTTON;
      deleteButton = new androidx.compose.runtime.internal.a_2(-1660448485, button, false);
   }
}
