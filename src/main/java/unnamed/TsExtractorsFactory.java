package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.List;
import java.util.Map;

/** An {@link ExtractorsFactory} backed by {@link TsExtractor}. */
public final class TsExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    return TsExtractor.FACTORY.createExtractors();
  }

  /**
   * The Uri and response headers are passed with this factory to ExtractorsFactory's default method. The
   * no-argument overload takes no such hints.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
    return ExtractorsFactory.super.createExtractors(uri, responseHeaders);
  }
}
