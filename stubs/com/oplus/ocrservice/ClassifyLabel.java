// Stand-in for the OCR service's parcelable ClassifyLabel (its fields are read by nothing here).
package com.oplus.ocrservice;

public class ClassifyLabel {
}
