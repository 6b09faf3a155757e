/*
 * Enumerates numbered error codes 9000 to 9009, each constant storing its number, which getCode
 * returns.
 */
package com.zalverex.tm.common;

public enum UpnpErrorCode
{
  /**
   * Each constant's name ends with the same number passed to its constructor.
   */
  method_notSupport_9000(9000), request_denied_9001(9001), internal_error_9002(9002), invalid_arguments_9003(9003), resources_exceeded_9004(9004), invalid_parameter_name_9005(9005), invalid_parameter_type_9006(9006), invalid_parameter_value_9007(9007), attempt_to_set_a_non_writable_parameter_9008(9008), notification_request_rejected_9009(9009);

  private int code;

  private UpnpErrorCode(int code)
  {
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }
}
