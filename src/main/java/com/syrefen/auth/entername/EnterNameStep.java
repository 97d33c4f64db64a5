/*
 * A single step with one action that takes no arguments and returns nothing.
 */
package com.syrefen.auth.entername;

public interface EnterNameStep {
  
  void execute();
}
