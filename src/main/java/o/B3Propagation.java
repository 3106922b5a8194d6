/*
 * Writes and reads B3 trace headers. B3Injector puts the trace and span ids as lowercase hex
 * through the HeaderSetter, adding a 1 or 0 sampled flag for sampled spans only. B3Extractor walks
 * the headers once, matching B3 names case-insensitively and copying configured baggage keys. It
 * then returns a TraceContext when a nonzero trace id was read, a HeaderOnlyContext when only
 * baggage was found, and null otherwise.
 */
package o;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

final class B3Propagation
{
  /**
   * Values written as X-B3-Sampled; the injector picks 1 for a positive sampling priority.
   */
  private static final String SAMPLED_FALSE = "0";
  private static final String SAMPLED_TRUE = "1";

  static String sampledFalse()
  {
    return SAMPLED_FALSE;
  }

  static String sampledTrue()
  {
    return SAMPLED_TRUE;
  }

  public static final class B3Injector implements TraceHeaders.Injector
  {
    @Override
    public final void inject( final SpanData span,
                              final HeaderSetter setter )
    {
      try
      {
        setter.put( "X-B3-TraceId", span.traceId.
            toString( 16 ).toLowerCase( Locale.US ) );
        setter.put( "X-B3-SpanId", span.spanId.
            toString( 16 ).toLowerCase( Locale.US ) );
        // Unsampled spans carry no X-B3-Sampled header, not even 0.
        if ( span.isSampled() )
        {
          setter.put( "X-B3-Sampled", span.getSamplingPriority() > 0
              ? B3Propagation.sampledTrue() : B3Propagation.sampledFalse() );
        }
      }
      catch ( NumberFormatException ignore )
      {
        // skip B3 tags as we couldn't format the tid or sid properly.
      }
    }
  }

  public static final class B3Extractor implements TraceHeaders.Extractor
  {
    /**
     * Maps trimmed, lowercased header names to the baggage key each is stored under.
     */
    private final Map<String, String> extraKeys = new HashMap<>();

    /**
     * Constructor to extract specific Baggage info.
     *
     * @param baggageKeys map of baggageKeys to extract
     */
    public B3Extractor( final Map<String, String> baggageKeys )
    {
      for ( final Map.Entry<String, String> entry :
          baggageKeys.entrySet() )
      {
        // Normalizing here lets the lowercased header names at extraction match; when two keys are
        // equal after trimming and lowercasing, the last one's value is kept.
        this.extraKeys.put( entry.getKey().
            trim().toLowerCase( Locale.US ), entry.getValue() );
      }
    }

    @Override
    public final SpanContext extract( final Headers headers )
    {
      try
      {
        Map<String, String> baggage = Collections.emptyMap();
        BigInteger traceId = BigInteger.ZERO;
        BigInteger spanId = BigInteger.ZERO;
        // Stays Integer.MIN_VALUE when no X-B3-Sampled header is seen.
        int samplingPriority = Integer.MIN_VALUE;

        for ( final Iterator<Map.Entry<String, String>> iterator = headers.iterator(); iterator.hasNext(); )
        {
          final Map.Entry<String, String> entry = iterator.next();
          final String key = entry.getKey().toLowerCase( Locale.US );
          final String value = entry.getValue();

          if ( value != null )
          {
            if ( "X-B3-TraceId".equalsIgnoreCase( key ) )
            {
              int length = value.length();
              // A value over 32 hex digits resets the trace id to zero, and the continue skips the
              // baggage check for this header.
              if ( length > 32 )
              {
                // invalid
                traceId = BigInteger.ZERO;
                continue;
              }

              // left-most characters, if any, are the high bits
              String traceIdString = value;
              // Only the low 16 digits are kept: a 32-digit value drops its first 16 and parses
              // the last 16 as a 64-bit id.
              if ( length > 16 )
              {
                traceIdString
                    = value.substring( length - 16 );
              }

              traceId
                  = TraceHeaders.hexToBigInteger( traceIdString, 16 );
            }
            else if ( "X-B3-SpanId".equalsIgnoreCase( key ) )
            {
              spanId = TraceHeaders.hexToBigInteger( value, 16 );
            }
            else if ( "X-B3-Sampled".equalsIgnoreCase( key ) )
            {
              // "1" gives 1 and any other integer, such as 2, gives 0; a non-integer like "true"
              // throws, so extract returns null.
              samplingPriority
                  = Integer.parseInt( value ) == 1 ? 1 : 0;
            }
            if ( this.extraKeys.containsKey( key ) )
            {
              // The starting empty map cannot take entries, so a HashMap replaces it on first use.
              if ( baggage.isEmpty() )
              {
                baggage = new HashMap<>();
              }
              baggage.put( this.extraKeys.get( key ),
                  TraceHeaders.decodeValue( value ) );
            }
          }
        }

        // A zero trace id, from a missing or too-long header, means no trace context is built.
        if ( !BigInteger.ZERO.equals( traceId ) )
        {
          final TraceContext traceContext = new TraceContext( traceId, spanId, samplingPriority, null, Collections.emptyMap(), baggage );
          traceContext.debug.set( true );
          return traceContext;
        }
        else if ( !baggage.isEmpty() )
        {
          return new HeaderOnlyContext( null, baggage );
        }
      }
      catch ( RuntimeException ignore )
      {
        // ignore exception
      }
      // Reached when neither a trace id nor baggage was found, or when any RuntimeException was
      // thrown.
      return null;
    }
  }
}
