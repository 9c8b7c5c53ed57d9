// Stand-in for the OCR service's parcelable DetResult (its fields are read by nothing here).
package com.oplus.ocrservice;

public class DetResult {
}
