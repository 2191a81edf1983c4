/*
 * Table of physical constants shown by ConstantListAdapter, each with a display label, a numeric
 * value and an optional Quantity unit. The list's rows follow declaration order, because the
 * adapter indexes values() by position. So inserting or reordering entries changes which constant
 * a row pushes and what a saved scroll position points to. Only SpeedOfLight, ElectronMass and
 * ProtonMass carry a unit; the others are pushed as plain numbers.
 */
package com.bralara.neocal.forms;

import com.bralara.neocal.Quantity;

public enum PhysicalConstant {
    Avogadro("Avogadro's number, NA", 6.0221367e+23),
    Boltzmann("Boltzmann constant, k", 1.380658e-23),
    MolarVolume("Molar volume, Vm", 22.4141),
    UniversalGas("Universal gas constant, R", 8.31451),
    StandardTemp("Standard temperature, StdT", 273.15),
    StandardPressure("Standard pressure, StdP", 101.325),
    StefanBoltzmann("Stefan-Boltzmann constant", 5.67051e-8),
    SpeedOfLight("Speed of light in vacuum, c", 299792458, Quantity.MetersPerSecond),
    Permittivity("Permittivity of vacuum", 8.85418781761e-12),
    Permeability("Permeability of vacuum", 1.25663706144e-6),
    Gravity("Acceleration of gravity, g", 9.80665),
    Gravitational("Gravitational constant, G", 6.67259e-11),
    Planck("Planck's constant, h", 6.6260755e-34),
    Dirac("Dirac's constant, hbar", 1.05457266e-34),
    ElectronCharge("Electron charge, q", 1.60217733e-19),
    ElectronMass("Electron rest mass, me", 9.1093897e-31, Quantity.Kilograms),
    qme("q/me, qme", 175881962000.),
    ProtonMass("Proton rest mass, mp", 1.6726231e-27, Quantity.Kilograms),
    mpme("mp/me, mpme", 1836.152701),
    FineStructure("Fine structure constant", 7.29735308e-3),
    MagneticFlux("Magnetic flux quantum", 2.06783461e-15),
    Faraday("Faraday constant, F", 96485.309),
    Rydberg("Rydberg constant", 10973731.534),
    BohrRadius("Bohr radius, a0", 5.29177249e-2),
    BohrMagneton("Bohr magneton", 9.2740154e-24),
    NuclearMagneton("Nuclear magneton", 5.0507866e-27),
    PhotonWavelength("Photon wavelength (ch/e)", 1239.8425),
    PhotonFrequency("Photon frequency (e/h)", 2.41798830e14),
    ComptonWavelength("Compton wavelength", 0.00242631058),
    Wien("Wien displacement constant, c3", 2.897756e-3),
    Dielectric("Dielectric constant", 11.9),
    SiO2DielectricString("SiO2 dielectric constant", 3.9),
    ReferenceIntensity("Reference intensity, I0", 1e-12);

    /**
     * Shown exactly as written in the row's description view.
     */
    private final String label;
    private final double value;
    /**
     * Null when the constant has no unit; the adapter then shows the value alone.
     */
    private final Quantity unit;

    /**
     * Two-argument form for constants without a unit.
     */
    private PhysicalConstant(String label, double value) {
        this(label, value, null);
    }

    /**
     * Every entry ends up here; values are stored as doubles, which hold about 15 to 17
     * significant digits.
     */
    private PhysicalConstant(String label, double value, Quantity unit) {
        this.label = label;
        this.value = value;
        this.unit = unit;
    }

    public final String getLabel() {
        return label;
    }

    public final double getValue() {
        return value;
    }

    public final Quantity getUnit() {
        return unit;
    }
}
