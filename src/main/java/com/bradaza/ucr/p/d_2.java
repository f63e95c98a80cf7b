package com.bradaza.ucr.p;

public class d_2 {
}
