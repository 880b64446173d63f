/*
 * Wraps calculated amounts with a success flag and a CheckError; the private constructor leaves
 * the three static factories as the only way to build one.
 */
package com.zenleza.mockup.cardlimits;

import java.io.Serializable;

public class OperationResult implements Serializable{
  private boolean success;
  private OperationAmounts data;
  private CheckError error;

  private OperationResult() {
  }

  public static OperationResult ok(OperationAmounts data) {
    OperationResult result = new OperationResult();
    result.data = data;
    result.error = CheckError.NO_ERROR;
    result.success = true;
    return result;
  }

  /**
   * Keeps the caller's amounts alongside the failure, so partial results such as a converted
   * balance stay visible.
   */
  public static OperationResult withError(OperationAmounts data, CheckError error) {
    OperationResult result = new OperationResult();
    result.data = data;
    result.error = error;
    result.success = false;
    return result;
  }

  /**
   * Supplies fresh zeroed amounts instead of the caller's.
   */
  public static OperationResult failure(CheckError error) {
    OperationResult result = new OperationResult();
    result.data = new OperationAmounts();
    result.error = error;
    result.success = false;
    return result;
  }

  // Getters

  public OperationAmounts getData() {
    return data;
  }

  public CheckError getError() {
    return error;
  }

  public boolean getSuccess() {
    return success;
  }
}
