package com.privorio.link_charger.presentation.scan_qr;

/**
 * inject() casts generatedComponent()'s result to this type, so that result must implement it.
 */
public interface ScanChargerQrActivityInjector {
  void injectScanChargerQrActivity(ScanChargerQrActivity scanChargerQrActivity);
}
