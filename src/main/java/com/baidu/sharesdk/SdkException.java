/*
 * Checked exception that carries a numeric error code with its message; toString shows both on two
 * lines.
 */
package com.baidu.sharesdk;

/**
 * 该异常用于封装平台端返回的错误码和错误信息。
 * 
 */
public final class SdkException extends Exception {
    /**
     * 构造一个包含指定错误描述信息和错误码的异常。
     * 
     * @param errorCode
     *            错误码。
     * @param errorMessage
     *            错误描述信息。
     */
    public SdkException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    /**
     * 构造一个包含指定错误描述信息的异常。
     * 
     * @param errorMessage
     *            错误描述信息。
     */
    public SdkException(String errorMessage) {
        // This constructor leaves errorCode at 0, so toString prints code 0.
        super(errorMessage);
    }

    /** 错误码 */
    private int errorCode;

    /**
     * 返回异常描述信息。
     * 
     * @return 返回异常描述信息。
     */
    @Override
    public final String toString() {
        // For example, code 111 with message m gives "错误码: 111\n描述: m".
        StringBuilder results = new StringBuilder("错误码: ").append(errorCode)
                .append("\n描述: ").append(getMessage());
        return results.toString();
    }
}
