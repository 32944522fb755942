/*
 * Holds one weather forecast record as fifteen nullable fields on top of AltazoSimpleResponse. The
 * record can travel by Java serialization, by an Android Parcel, or through a copy constructor.
 * Each path handles the superclass part first and then this class's fields, so parcel writes and
 * reads must keep the same order. equals, hashCode, toString and parceling work on the raw fields.
 * Every getter instead passes its field through a superclass helper picked by the field's kind:
 * timestamp, id, double, integer or string. Setters store their argument unchanged.
 */
package com.altazo.sdk.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.altazo.playfield.networkcore.support.DataReader;
import com.altazo.sdk.exceptions.AltazoException;

import java.io.Serializable;

/**
 * Being both Serializable and Parcelable means a new field must be added in step to the Parcel
 * constructor, writeToParcel, the copy constructor, equals, hashCode and toString, or the copies
 * and comparisons will silently drop it.
 */
public class WeatherForecastResponse extends AltazoSimpleResponse implements Serializable, Parcelable {
    /**
     * Fixed so Java deserialization accepts streams written by builds with the same value;
     * changing it makes earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6277058495292423723L;
    /**
     * Android looks up a public static field with exactly this name to rebuild Parcelable objects,
     * so renaming or removing it breaks unparceling.
     */
    public static final Creator<WeatherForecastResponse>CREATOR=new Creator<WeatherForecastResponse>(){
        @Override
        public WeatherForecastResponse createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new WeatherForecastResponse(source);
        }
        @Override
        public WeatherForecastResponse[] newArray(int size) {
            // Returns an array of nulls; the platform fills the slots itself.
            return new WeatherForecastResponse[size];
        }
    };
    /**
     * All fields are boxed so that a value absent from the response stays null rather than turning
     * into 0 or false.
     */
    protected Double precipMM;
    protected Integer tempMaxC;
    protected Integer tempMaxF;
    protected Integer tempMinC;
    protected Integer tempMinF;
    protected Integer weatherCode;
    protected Integer winddirDegree;
    protected Integer windspeedKmph;
    protected Integer windspeedMiles;
    /**
     * Kept as a raw Long; getForecastDate hands it to internalGetTimestamp instead of returning it
     * directly.
     */
    protected Long forecastDate;
    protected Long id;
    protected String weatherDesc;
    protected String weatherIconUrl;
    protected String winddir16Point;
    protected String winddirection;

    
    /**
     * Leaves every field null, ready for setters or a reader to fill.
     */
    public WeatherForecastResponse(){}

    protected WeatherForecastResponse(Parcel in){
        // The superclass reads its own part of the parcel first, matching super.writeToParcel at
        // the start of writeToParcel.
        super(in);
        // readValue returns null when writeValue stored null, so absent numbers survive the round
        // trip. The eleven boxed values here must follow the order of the writeValue calls, or
        // values shift into the wrong fields and the casts can throw ClassCastException.
        this.precipMM=(Double)in.readValue(Double.class.getClassLoader());
        this.tempMaxC=(Integer)in.readValue(Integer.class.getClassLoader());
        this.tempMaxF=(Integer)in.readValue(Integer.class.getClassLoader());
        this.tempMinC=(Integer)in.readValue(Integer.class.getClassLoader());
        this.tempMinF=(Integer)in.readValue(Integer.class.getClassLoader());
        this.weatherCode=(Integer)in.readValue(Integer.class.getClassLoader());
        this.winddirDegree=(Integer)in.readValue(Integer.class.getClassLoader());
        this.windspeedKmph=(Integer)in.readValue(Integer.class.getClassLoader());
        this.windspeedMiles=(Integer)in.readValue(Integer.class.getClassLoader());
        this.forecastDate=(Long)in.readValue(Long.class.getClassLoader());
        this.id=(Long)in.readValue(Long.class.getClassLoader());
        // The four strings come last, after all eleven boxed values, in the same order as the
        // writeString calls.
        this.weatherDesc=in.readString();
        this.weatherIconUrl=in.readString();
        this.winddir16Point=in.readString();
        this.winddirection=in.readString();
    }

    public WeatherForecastResponse(WeatherForecastResponse copy) {
        // Copies field references; Double, Integer, Long and String are immutable, so sharing them
        // with the source cannot leak later changes.
        super(copy);
        this.precipMM=copy.precipMM;
        this.tempMaxC=copy.tempMaxC;
        this.tempMaxF=copy.tempMaxF;
        this.tempMinC=copy.tempMinC;
        this.tempMinF=copy.tempMinF;
        this.weatherCode=copy.weatherCode;
        this.winddirDegree=copy.winddirDegree;
        this.windspeedKmph=copy.windspeedKmph;
        this.windspeedMiles=copy.windspeedMiles;
        this.forecastDate=copy.forecastDate;
        this.id=copy.id;
        this.weatherDesc=copy.weatherDesc;
        this.weatherIconUrl=copy.weatherIconUrl;
        this.winddir16Point=copy.winddir16Point;
        this.winddirection=copy.winddirection;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags each value with its type, which allows null. A plain writeInt or
        // writeDouble would throw on a null box.
        dest.writeValue(this.precipMM);
        dest.writeValue(this.tempMaxC);
        dest.writeValue(this.tempMaxF);
        dest.writeValue(this.tempMinC);
        dest.writeValue(this.tempMinF);
        dest.writeValue(this.weatherCode);
        dest.writeValue(this.winddirDegree);
        dest.writeValue(this.windspeedKmph);
        dest.writeValue(this.windspeedMiles);
        dest.writeValue(this.forecastDate);
        dest.writeValue(this.id);
        // writeString accepts null and readString gives null back.
        dest.writeString(this.weatherDesc);
        dest.writeString(this.weatherIconUrl);
        dest.writeString(this.winddir16Point);
        dest.writeString(this.winddirection);
    }

    public boolean equals(Object object) {
        if (this==object) return true;

        // instanceof also accepts subclasses, so a subclass instance with equal fields compares
        // equal from this side.
        if (object instanceof WeatherForecastResponse) {
            // The superclass comparison runs before any field here, so differences in inherited
            // state decide first.
            if (!super.equals(object)) return false;

            WeatherForecastResponse weatherForecastResponse=(WeatherForecastResponse)object;
            // Each line treats two nulls as equal and null against a value as different.
            // Double.equals, used for precipMM, counts NaN as equal to NaN and 0.0 as different
            // from -0.0.
            if (this.forecastDate!=null ? !this.forecastDate.equals(weatherForecastResponse.forecastDate) : (weatherForecastResponse.forecastDate!=null)) return false;
            if (this.id!=null ? !this.id.equals(weatherForecastResponse.id) : (weatherForecastResponse.id!=null)) return false;
            if (this.precipMM!=null ? !this.precipMM.equals(weatherForecastResponse.precipMM) : (weatherForecastResponse.precipMM!=null)) return false;
            if (this.tempMaxC!=null ? !this.tempMaxC.equals(weatherForecastResponse.tempMaxC) : (weatherForecastResponse.tempMaxC!=null)) return false;
            if (this.tempMaxF!=null ? !this.tempMaxF.equals(weatherForecastResponse.tempMaxF) : (weatherForecastResponse.tempMaxF!=null)) return false;
            if (this.tempMinC!=null ? !this.tempMinC.equals(weatherForecastResponse.tempMinC) : (weatherForecastResponse.tempMinC!=null)) return false;
            if (this.tempMinF!=null ? !this.tempMinF.equals(weatherForecastResponse.tempMinF) : (weatherForecastResponse.tempMinF!=null)) return false;
            if (this.weatherCode!=null ? !this.weatherCode.equals(weatherForecastResponse.weatherCode) : (weatherForecastResponse.weatherCode!=null)) return false;
            if (this.weatherDesc!=null ? !this.weatherDesc.equals(weatherForecastResponse.weatherDesc) : (weatherForecastResponse.weatherDesc!=null)) return false;
            if (this.weatherIconUrl!=null ? !this.weatherIconUrl.equals(weatherForecastResponse.weatherIconUrl) : (weatherForecastResponse.weatherIconUrl!=null)) return false;
            if (this.winddir16Point!=null ? !this.winddir16Point.equals(weatherForecastResponse.winddir16Point) : (weatherForecastResponse.winddir16Point!=null)) return false;
            if (this.winddirDegree!=null ? !this.winddirDegree.equals(weatherForecastResponse.winddirDegree) : (weatherForecastResponse.winddirDegree!=null)) return false;
            if (this.winddirection!=null ? !this.winddirection.equals(weatherForecastResponse.winddirection) : (weatherForecastResponse.winddirection!=null)) return false;
            if (this.windspeedKmph!=null ? !this.windspeedKmph.equals(weatherForecastResponse.windspeedKmph) : (weatherForecastResponse.windspeedKmph!=null)) return false;
            if (this.windspeedMiles!=null ? !this.windspeedMiles.equals(weatherForecastResponse.windspeedMiles) : (weatherForecastResponse.windspeedMiles!=null)) return false;
            return true;
        }

        return false;
    }

    public String toString() {
        // Builds one line of text. Each field is preceded by a piece from a J call, alternating
        // between AltazoException.J and DataReader.J. Null fields print as the word null.
        StringBuilder stringBuilder=new StringBuilder(AltazoException.J(""));
        stringBuilder.append(this.precipMM)
            .append(DataReader.J(""))
            .append(this.tempMaxC)
            .append(AltazoException.J(""))
            .append(this.tempMaxF)
            .append(DataReader.J(""))
            .append(this.tempMinC)
            .append(AltazoException.J(""))
            .append(this.tempMinF)
            .append(DataReader.J(""))
            .append(this.weatherCode)
            .append(AltazoException.J(""))
            .append(this.winddirDegree)
            .append(DataReader.J(""))
            .append(this.windspeedKmph)
            .append(AltazoException.J(""))
            .append(this.windspeedMiles)
            .append(DataReader.J(""))
            .append(this.forecastDate)
            .append(AltazoException.J(""))
            .append(this.id)
            .append(DataReader.J(""))
            .append(this.weatherDesc)
            .append('\'')
            .append(AltazoException.J(""))
            .append(this.weatherIconUrl)
            .append('\'')
            .append(DataReader.J(""))
            .append(this.winddir16Point)
            .append('\'')
            .append(AltazoException.J(""))
            .append(this.winddirection)
            .append('\'')
            .append(DataReader.J(""))
            .append(super.toString());
        return stringBuilder.toString();
    }

    public Long getForecastDate() {
        // Callers get whatever internalGetTimestamp makes of the raw value, while equals and
        // hashCode compare the raw field, so two objects can return the same getter result and
        // still differ.
        return internalGetTimestamp(this.forecastDate);
    }
    public void setForecastDate(Long forecastDate) {
        this.forecastDate=forecastDate;
    }

    public Long getId() {
        // Goes through internalGetId rather than the timestamp or integer helpers used by the
        // other Long and Integer getters.
        return internalGetId(this.id);
    }
    /**
     * Stores the argument as given; the parameter name differs from the field but sets id.
     */
    public void setId(Long weatherForecastId) {
        this.id=weatherForecastId;
    }

    public Double getPrecipMM() {
        // Each getter follows this pattern: the field goes through the superclass helper for its
        // type, and the matching setter writes the field directly without checks.
        return internalGetDouble(this.precipMM);
    }
    public void setPrecipMM(Double precipMM) {
        this.precipMM=precipMM;
    }

    public Integer getTempMaxC() {
        return internalGetInteger(this.tempMaxC);
    }
    public void setTempMaxC(Integer tempMaxC) {
        this.tempMaxC=tempMaxC;
    }

    public Integer getTempMaxF() {
        return internalGetInteger(this.tempMaxF);
    }
    public void setTempMaxF(Integer tempMaxF) {
        this.tempMaxF=tempMaxF;
    }

    public Integer getTempMinC() {
        return internalGetInteger(this.tempMinC);
    }
    public void setTempMinC(Integer tempMinC) {
        this.tempMinC=tempMinC;
    }

    public Integer getTempMinF() {
        return internalGetInteger(this.tempMinF);
    }
    public void setTempMinF(Integer tempMinF) {
        this.tempMinF=tempMinF;
    }

    public Integer getWeatherCode() {
        return internalGetInteger(this.weatherCode);
    }
    public void setWeatherCode(Integer weatherCode) {
        this.weatherCode=weatherCode;
    }

    public String getWeatherDesc() {
        return internalGetString(this.weatherDesc);
    }
    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc=weatherDesc;
    }

    public String getWeatherIconUrl() {
        return internalGetString(this.weatherIconUrl);
    }
    public void setWeatherIconUrl(String weatherIconUrl) {
        this.weatherIconUrl=weatherIconUrl;
    }

    public String getWinddir16Point() {
        return internalGetString(this.winddir16Point);
    }
    public void setWinddir16Point(String winddir16Point) {
        this.winddir16Point=winddir16Point;
    }

    public Integer getWinddirDegree() {
        return internalGetInteger(this.winddirDegree);
    }
    public void setWinddirDegree(Integer winddirDegree) {
        this.winddirDegree=winddirDegree;
    }

    public String getWinddirection() {
        return internalGetString(this.winddirection);
    }
    public void setWinddirection(String winddirection) {
        this.winddirection=winddirection;
    }

    public Integer getWindspeedKmph() {
        return internalGetInteger(this.windspeedKmph);
    }
    public void setWindspeedKmph(Integer windspeedKmph) {
        this.windspeedKmph=windspeedKmph;
    }

    public Integer getWindspeedMiles() {
        return internalGetInteger(this.windspeedMiles);
    }
    public void setWindspeedMiles(Integer windspeedMiles) {
        this.windspeedMiles=windspeedMiles;
    }

    // Combines the super hash with each field's hash, 31-based; two partials alternate as running total and field hash.
    public int hashCode() {
        int partial;
        int partialA;
        int partialB;
        // The field order here must stay the same for the result to stay stable; it matches the
        // order of the checks in equals, not the declaration order.
        int hashCode=super.hashCode() * 31;
        if (this.forecastDate!=null) {
            partial=this.forecastDate.hashCode();
        } else {
            partial=0;
        }
        // A null field adds 0 but the running total is still multiplied, so a null field still
        // changes which power of 31 the later fields land on.
        partial=(hashCode+partial) * 31;
        if (this.id!=null) {
            partialA=this.id.hashCode();
        } else {
            partialA=0;
        }
        // From here on, each step adds one field to the running total and multiplies by 31; int
        // overflow wraps silently, which is harmless for hashing.
        partialA=(partialA+partial) * 31;
        if (this.precipMM!=null) {
            partialB=this.precipMM.hashCode();
        } else {
            partialB=0;
        }
        partialB=(partialA+partialB) * 31;
        if (this.tempMaxC!=null) {
            partialA=this.tempMaxC.hashCode();
        } else {
            partialA=0;
        }
        partialA=(partialB+partialA) * 31;
        if (this.tempMaxF!=null) {
            partialB=this.tempMaxF.hashCode();
        } else {
            partialB=0;
        }
        partialB=(partialA+partialB) * 31;
        if (this.tempMinC!=null) {
            partialA=this.tempMinC.hashCode();
        } else {
            partialA=0;
        }
        partialA=(partialB+partialA) * 31;
        if (this.tempMinF!=null) {
            partialB=this.tempMinF.hashCode();
        } else {
            partialB=0;
        }
        partialB=(partialA+partialB) * 31;
        if (this.weatherCode!=null) {
            partialA=this.weatherCode.hashCode();
        } else {
            partialA=0;
        }
        partialA=(partialB+partialA) * 31;
        if (this.weatherDesc!=null) {
            partialB=this.weatherDesc.hashCode();
        } else {
            partialB=0;
        }
        partialB=(partialA+partialB) * 31;
        if (this.weatherIconUrl!=null) {
            partialA=this.weatherIconUrl.hashCode();
        } else {
            partialA=0;
        }
        partialA=(partialB+partialA) * 31;
        if (this.winddir16Point!=null) {
            partialB=this.winddir16Point.hashCode();
        } else {
            partialB=0;
        }
        partialB=(partialA+partialB) * 31;
        if (this.winddirDegree!=null) {
            partialA=this.winddirDegree.hashCode();
        } else {
            partialA=0;
        }
        partialA=(partialB+partialA) * 31;
        if (this.winddirection!=null) {
            partialB=this.winddirection.hashCode();
        } else {
            partialB=0;
        }
        partialB=(partialA+partialB) * 31;
        if (this.windspeedKmph!=null) {
            partialA=this.windspeedKmph.hashCode();
        } else {
            partialA=0;
        }
        partialA=(partialB+partialA) * 31;
        if (this.windspeedMiles!=null) {
            partialB=this.windspeedMiles.hashCode();
        } else {
            partialB=0;
        }
        // The last field is added without a final multiply. The result is the super hash times 31
        // to the fifteenth power plus each field hash times 31 to the number of fields after it.
        // Example: with a super hash of 0 and only windspeedMiles set to 5, the result is 5. With
        // only windspeedKmph set to 5, it is 155.
        partialB=partialA+partialB;
        return partialB;
    }
}
